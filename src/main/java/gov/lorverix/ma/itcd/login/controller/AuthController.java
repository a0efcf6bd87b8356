/*
 * Exposes a POST endpoint that reports whether the caller's Keycloak token grants the "Advogado"
 * realm role, answering with a ResponseITCD whose resposta is true or false.
 */
package gov.lorverix.ma.itcd.login.controller;

import io.swagger.v3.oas.annotations.tags.Tag;

import java.security.Principal;
import java.util.Set;

import org.keycloak.KeycloakPrincipal;
import org.keycloak.KeycloakSecurityContext;
import org.keycloak.adapters.springsecurity.token.KeycloakAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/auth")
@Tag(name="Auth", description = "Validar Infrmações token e perfil;")
@SuppressWarnings("unchecked")
public class AuthController {
	
	@PostMapping
	public ResponseITCD get () {
		// The cast assumes a Keycloak authentication; any other type throws ClassCastException,
		// which reaches the generic handler in ExceptionHandlerITCD and becomes a 500.
		KeycloakAuthenticationToken authentication = (KeycloakAuthenticationToken) SecurityContextHolder.getContext().getAuthentication();
		Principal principal = (Principal) authentication.getPrincipal();
		if (principal instanceof KeycloakPrincipal) {
			KeycloakPrincipal<KeycloakSecurityContext> kPrincipal = (KeycloakPrincipal<KeycloakSecurityContext>) principal;
			
			//validando o perfil Advogado através do token
			Set<String> roles  = kPrincipal.getKeycloakSecurityContext().getToken().getRealmAccess().getRoles();
			// Exact, case-sensitive match against realm roles only; client roles in the token are
			// not consulted.
			if (roles.contains("Advogado"))
				return new ResponseITCD(true);
		}
		
		return new ResponseITCD(false);
	}

}
