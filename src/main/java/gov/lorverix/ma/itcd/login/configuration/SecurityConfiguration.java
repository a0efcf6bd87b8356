/*
 * Sets up Spring Security for stateless bearer-token access through the Keycloak adapter. The
 * adapter's base class builds the filter chain. This class swaps in a session strategy that does
 * nothing and registers the Keycloak authentication provider. It then adds the access rules after
 * the base setup. Four registration beans stop Spring Boot from also mounting the adapter's filter
 * beans on the servlet container.
 */
package gov.lorverix.ma.itcd.login.configuration;

import javax.servlet.Filter;

import org.keycloak.adapters.springsecurity.config.KeycloakWebSecurityConfigurerAdapter;
import org.keycloak.adapters.springsecurity.filter.KeycloakAuthenticatedActionsFilter;
import org.keycloak.adapters.springsecurity.filter.KeycloakAuthenticationProcessingFilter;
import org.keycloak.adapters.springsecurity.filter.KeycloakPreAuthActionsFilter;
import org.keycloak.adapters.springsecurity.filter.KeycloakSecurityContextRequestFilter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.authentication.session.NullAuthenticatedSessionStrategy;
import org.springframework.security.web.authentication.session.SessionAuthenticationStrategy;

/**
 * Joins the Keycloak adapter to Spring Security: bearer tokens only, no sessions, /api/** needs a
 * token and the rest (OpenAPI document, Swagger UI) is open.
 */
@org.keycloak.adapters.springsecurity.KeycloakConfiguration
public class SecurityConfiguration extends KeycloakWebSecurityConfigurerAdapter {

    /**
     * Without this provider the authentication manager has nothing that accepts a
     * KeycloakAuthenticationToken, so every /api request would fail authentication.
     */
    @Autowired
    public void configureGlobal(AuthenticationManagerBuilder auth) {
        auth.authenticationProvider(keycloakAuthenticationProvider());
    }

    @Override
    protected SessionAuthenticationStrategy sessionAuthenticationStrategy() {
        // A successful login records nothing in an HTTP session, which matches the STATELESS
        // policy set in configure; each request must carry its own token.
        return new NullAuthenticatedSessionStrategy();
    }

    // The adapter's filters are beans, which Spring Boot would also register as servlet filters
    // and so run twice a request; they run only inside the security chain.
    private static <T extends Filter> FilterRegistrationBean<T> disabled(T filter) {
        FilterRegistrationBean<T> registration = new FilterRegistrationBean<>(filter);
        registration.setEnabled(false);
        return registration;
    }

    @Bean
    public FilterRegistrationBean<KeycloakAuthenticationProcessingFilter> keycloakAuthenticationProcessingFilterRegistration(KeycloakAuthenticationProcessingFilter filter) {
        return disabled(filter);
    }

    @Bean
    public FilterRegistrationBean<KeycloakPreAuthActionsFilter> keycloakPreAuthActionsFilterRegistration(KeycloakPreAuthActionsFilter filter) {
        return disabled(filter);
    }

    @Bean
    public FilterRegistrationBean<KeycloakAuthenticatedActionsFilter> keycloakAuthenticatedActionsFilterRegistration(KeycloakAuthenticatedActionsFilter filter) {
        return disabled(filter);
    }

    @Bean
    public FilterRegistrationBean<KeycloakSecurityContextRequestFilter> keycloakSecurityContextRequestFilterRegistration(KeycloakSecurityContextRequestFilter filter) {
        return disabled(filter);
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // The base call must come first: it adds the adapter's filters, entry point and logout
        // handling, which answer 401 when /api is called without a token.
        super.configure(http);
        http.csrf().disable()
            .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
            .and().authorizeRequests().antMatchers("/api/**").authenticated().anyRequest().permitAll();
    }

}
