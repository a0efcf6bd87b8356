/*
 * Boots the Spring application, which picks up the security configuration and exception handling
 * in subpackages.
 */
package gov.lorverix.ma.itcd.login;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LoginApplication {

	public static void main(String[] args) {
		SpringApplication.run(LoginApplication.class, args);
	}

}
