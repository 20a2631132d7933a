/*
 * Serves prepared XML files as canned responses to any request whose last path segment has no dot.
 * The request path is mapped to a file in a configured directory, and that file's text is returned
 * as application/xml. When the path is missing, is not a regular file, or cannot be read, a
 * ResponseVO under a "result" root is returned instead, with code -20, -21 or -22.
 */
package iams.rfserver;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DataApiTempServerController {
	private static final Logger log = LoggerFactory.getLogger(DataApiTempServerController.class);
	
	/**
	 * Defaults to c:/_XML when response.xml.path is unset, and a "/" is appended before the file
	 * name.
	 */
	@Value("${response.xml.path:c:/_XML}")
	private String responseXmlPath;
	
	/**
	 * 지정한 URL 및 REQUEST PARAM에 맞게 미리 준비된 XML을 응답하기 위한 메소드 
	 * @param request
	 * @return 반환 응답 (XML)
	 * @throws Exception
	 */
	@RequestMapping(produces = MediaType.APPLICATION_XML_VALUE, value = "/**/{path:[^\\.]*}")
	public String defaultHandler(HttpServletRequest request) throws Exception {
		
		// Drops the leading slash and turns the remaining slashes into dots, so /api/user/list is
		// read from <dir>/api.user.list.xml.
		String fileName = request.getRequestURI().substring(1).replaceAll("/", ".");
		String xmlPath = responseXmlPath + "/" + fileName + ".xml";
		String returnXmlStr = null;
		
		log.info("XML FILE PATH : " + xmlPath);
		
		ResponseVO resVO = null;
		
		//1. 파일이 잇는지 검사
		File xmlFile = new File(xmlPath);
		if(!xmlFile.exists()) {
			resVO = new ResponseVO("-20", String.format("%s 파일을 찾을 수 없습니다.", xmlPath));
			
			XmlMapper mapper = new XmlMapper();
			returnXmlStr =  mapper.writer().withRootName("result").writeValueAsString(resVO);
		}
		
		//2. 파일이 실제로 존재하는 파일인지 검사
		if(resVO == null && !xmlFile.isFile()) {
			// Reached only when the path exists but is not a regular file (for example a
			// directory), because the null test keeps -20 from being overwritten.
			resVO = new ResponseVO("-21", String.format("%s는 파일이어야 합니다.", xmlPath));
			
			XmlMapper mapper = new XmlMapper();
			returnXmlStr =  mapper.writer().withRootName("result").writeValueAsString(resVO);
		}
		
		//3. 파일을 읽어 문자열로 가져오기
		if(resVO == null) {
			StringBuilder strBd = new StringBuilder();
			try(BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(xmlPath), StandardCharsets.UTF_8))){
				String line;
				while((line = br.readLine()) != null) {
					// Each line gets "\n", so CRLF endings become LF and the result always ends
					// with a newline.
					strBd.append(line + "\n");
				}
				
				returnXmlStr = strBd.toString();
			}catch(IOException ex) {
				log.error("XML 파일 읽는 중 오류 발생 : " + ex.toString());
				ex.printStackTrace();
				
				// Drops any content already read and returns this error XML instead.
				resVO = new ResponseVO("-22", String.format("%s 파일을 읽는 중 오류가 발생하였습니다(%s). ", xmlPath, ex.toString()));
				
				XmlMapper mapper = new XmlMapper();
				returnXmlStr =  mapper.writer().withRootName("result").writeValueAsString(resVO);
			}
		}
		
		log.info("RESUTN XML STR : "  + returnXmlStr);
		
		return returnXmlStr;
	}
	
}
