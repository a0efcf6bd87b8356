/*
 * Registers a Keycloak config resolver bean so the Keycloak adapter reads its settings from Spring
 * Boot properties instead of a separate keycloak.json file.
 */
package gov.lorverix.ma.itcd.login.configuration;

import org.keycloak.adapters.KeycloakConfigResolver;
import org.keycloak.adapters.springboot.KeycloakSpringBootConfigResolver;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

@Configuration
@Order(1)
public class KeycloakConfiguration {

    @Bean
    public KeycloakConfigResolver KeyCloakConfigResolver() {
        return new KeycloakSpringBootConfigResolver();
    }

}
