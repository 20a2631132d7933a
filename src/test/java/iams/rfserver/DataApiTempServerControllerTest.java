/*
 * Starts the whole Spring application with MockMvc and points the "response.xml.path" property at
 * a temporary folder, so each test writes response files there before sending a request. As the
 * expectations show, a request path maps to a file name by joining its segments with dots and
 * adding ".xml": /api/user/list reads api.user.list.xml. The tests check three things. CRLF line
 * endings are served as LF with a trailing newline. A missing file or a folder still returns
 * status 200, with result codes -20 and -21. A dot inside the last segment gives 404.
 */
package iams.rfserver;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class DataApiTempServerControllerTest {
	/**
	 * Static so the static property method can read it; one folder is shared by every test in the
	 * class.
	 */
	@TempDir
	static Path dir;

	@Autowired
	private MockMvc mvc;

	@DynamicPropertySource
	static void xmlPath(DynamicPropertyRegistry registry) {
		registry.add("response.xml.path", dir::toString);
	}

	@Test
	void servesPreparedFileWithLineFeeds() throws Exception {
		Files.write(dir.resolve("api.user.list.xml"), "<list>\r\n<name>홍길동</name>\r\n</list>".getBytes(StandardCharsets.UTF_8));
		mvc.perform(get("/api/user/list"))
			.andExpect(status().isOk())
			.andExpect(content().contentType("application/xml;charset=UTF-8"))
			.andExpect(content().string("<list>\n<name>홍길동</name>\n</list>\n"));
	}

	@Test
	void answersMissingFileAndFolderWithResultCodes() throws Exception {
		// A folder carrying an XML file's name, so the lookup finds a path that is not a regular
		// file.
		Files.createDirectory(dir.resolve("api.dir.xml"));
		mvc.perform(get("/api/user/none"))
			.andExpect(status().isOk())
			.andExpect(content().string(containsString("<result><code>-20</code>")));
		mvc.perform(get("/api/dir"))
			.andExpect(status().isOk())
			.andExpect(content().string(containsString("<result><code>-21</code>")));
	}

	@Test
	void doesNotMapDotInLastSegment() throws Exception {
		Files.write(dir.resolve("api.user.list.xml"), "<list/>".getBytes(StandardCharsets.UTF_8));
		// Expects 404 even though api.user.list.xml exists, so the dot is not treated as a
		// separator.
		mvc.perform(get("/api/user.list")).andExpect(status().isNotFound());
	}
}
