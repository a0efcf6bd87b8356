/*
 * Runs POST /api/auth through the full Spring context and security chain. The tests attach a
 * hand-built Keycloak token in place of a real login, so they need no Keycloak server. The tests
 * check the role answer, the 401 with no token and the 500 when the token lacks realm roles.
 */
package gov.lorverix.ma.itcd.login.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.authentication;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.keycloak.KeycloakPrincipal;
import org.keycloak.adapters.RefreshableKeycloakSecurityContext;
import org.keycloak.adapters.springsecurity.account.SimpleKeycloakAccount;
import org.keycloak.adapters.springsecurity.token.KeycloakAuthenticationToken;
import org.keycloak.representations.AccessToken;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class AuthControllerTest {

	@Autowired
	private MockMvc mockMvc;

	/**
	 * The realm access is set only for a non-null role. token(null) leaves it null, which the
	 * second test relies on to force the failure path.
	 */
	private static KeycloakAuthenticationToken token(String role) {
		AccessToken accessToken = new AccessToken();
		if (role != null)
			accessToken.setRealmAccess(new AccessToken.Access().addRole(role));
		RefreshableKeycloakSecurityContext context = new RefreshableKeycloakSecurityContext(null, null, "token", accessToken, null, null, null);
		KeycloakPrincipal<RefreshableKeycloakSecurityContext> principal = new KeycloakPrincipal<>("user", context);
		// The false flag marks the token as not interactive; the account gets no extra role set
		// beyond the access token.
		return new KeycloakAuthenticationToken(new SimpleKeycloakAccount(principal, Set.of(), context), false);
	}

	@Test
	void answersWhetherTheTokenHoldsTheAdvogadoRealmRole() throws Exception {
		// The role match is case-sensitive: "Advogado" answers true, while "advogado" answers
		// false with 200, not an error.
		mockMvc.perform(post("/api/auth").with(authentication(token("Advogado"))))
				.andExpect(status().isOk()).andExpect(jsonPath("$.resposta").value(true));
		mockMvc.perform(post("/api/auth").with(authentication(token("advogado"))))
				.andExpect(status().isOk()).andExpect(jsonPath("$.resposta").value(false));
		// With no authentication attached, the security chain rejects the call before the
		// controller runs.
		mockMvc.perform(post("/api/auth")).andExpect(status().isUnauthorized());
	}

	@Test
	void tokenWithoutRealmRolesAnswers500WithTheUnexpectedErrorText() throws Exception {
		// The generic handler builds the text as "Erro inesperado: ", the exception class, " - "
		// and its message, so only the prefix is stable enough to assert.
		mockMvc.perform(post("/api/auth").with(authentication(token(null))))
				.andExpect(status().isInternalServerError())
				.andExpect(jsonPath("$.msgErro[0]").value(startsWith("Erro inesperado: class java.lang.NullPointerException - Cannot invoke")));
	}

}
