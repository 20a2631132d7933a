/*
 * Prints the command-line arguments, substituting a default port and XML response path when none
 * are given, then starts the Spring Boot application.
 */
package iams.rfserver;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class RfserverApplication {

	public static void main(String[] args) {
		System.out.println("******************************");
		System.out.println("*파라메터 ");
		System.out.println("******************************");
		if(args==null || args.length<1) {
			System.out.println("- 사용법 : mvnw spring-boot:run -Dspring-boot.run.arguments=\"--response.xml.path=c:/_XML\"");
			// Null or empty arguments are replaced so the run below still receives both
			// properties.
			args = new String[2];
			args[0] = "--server.port=8088";
			args[1] = "--response.xml.path=c:/_XML";
		}
		for(String s : args) {
			System.out.println(s);
		}
		System.out.println("------------------------------");
		SpringApplication.run(RfserverApplication.class, args);
	}
}
