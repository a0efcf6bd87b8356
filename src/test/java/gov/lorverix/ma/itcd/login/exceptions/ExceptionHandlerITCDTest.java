/*
 * Checks how the global exception handler turns each exception type into an HTTP status and a JSON
 * body. A controller imported only into this test context throws the chosen exception for each
 * path. The assertions then read msgErro or msgAlerta. Keyed exceptions must come back as resolved
 * bundle text with their arguments filled in. Verbatim ones must keep their own message. A missing
 * request parameter must yield 400 with an empty body.
 */
package gov.lorverix.ma.itcd.login.exceptions;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import gov.lorverix.ma.itcd.login.enums.MensagemEnum;

import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest
@AutoConfigureMockMvc
@Import(ExceptionHandlerITCDTest.ThrowingController.class)
class ExceptionHandlerITCDTest {

	@RestController
	static class ThrowingController {

		/**
		 * Spring prefers the literal /teste/bind and /teste/parametro-obrigatorio mappings over
		 * this pattern, so those paths never reach the switch.
		 */
		@GetMapping("/teste/{tipo}")
		public Object lancar(@PathVariable String tipo) throws Exception {
			// Any unlisted value, such as "arquivo" in the second test, falls to the default
			// branch and throws FileStorageException.
			switch (tipo) {
			case "negocio": throw new NegocioException("MSGE002", "CPF");
			case "alerta": throw new AlertaException("MSGL005", "recorrer", 5);
			// A success key still travels as an AlertaException, and the handler answers 200 with
			// the text under msgAlerta rather than msgErro.
			case "sucesso": throw new AlertaException(MensagemEnum.MSGS001.getKey());
			// Its message "ERRO_LOGIN" is resolved as a bundle key, and the handler maps this type
			// to 401.
			case "login": throw new LoginException("ERRO_LOGIN");
			case "entidade": throw new EntidadeNotFoundException("MSGE022", "123");
			case "parametro": throw new MethodParameterNotValidException("parâmetro x inválido");
			default: throw new FileStorageException("disco cheio");
			}
		}

		@GetMapping("/teste/bind")
		public Object bind(Filtro filtro) {
			return filtro;
		}

		@GetMapping("/teste/parametro-obrigatorio")
		public Object parametro(@RequestParam String nome) {
			return nome;
		}
	}

	public static class Filtro {
		/**
		 * Being an int, numero rejects "abc", which produces the bind failure the test expects to
		 * name this field.
		 */
		private int numero;

		public int getNumero() {
			return numero;
		}

		public void setNumero(int numero) {
			this.numero = numero;
		}
	}

	@Autowired
	private MockMvc mockMvc;

	@Test
	void keyedExceptionsAnswerTheBundleTextWithTheirArgs() throws Exception {
		mockMvc.perform(get("/teste/negocio")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.msgErro[0]").value("O campo CPF é obrigatório."));
		mockMvc.perform(get("/teste/alerta")).andExpect(status().isOk())
				.andExpect(jsonPath("$.msgAlerta[0]").value("O prazo para recorrer vence em 5 dias."));
		mockMvc.perform(get("/teste/sucesso")).andExpect(status().isOk())
				.andExpect(jsonPath("$.msgAlerta[0]").value("Operação realizada com sucesso."));
		mockMvc.perform(get("/teste/login")).andExpect(status().isUnauthorized())
				.andExpect(jsonPath("$.msgErro[0]").value("Usuário ou senha inválidos."));
		mockMvc.perform(get("/teste/entidade")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.msgErro[0]").value("O processo 123 não foi encontrado."));
	}

	@Test
	void verbatimExceptionsAnswerTheirTextAsSent() throws Exception {
		mockMvc.perform(get("/teste/parametro")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.msgErro[0]").value("parâmetro x inválido"));
		mockMvc.perform(get("/teste/arquivo")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.msgErro[0]").value("disco cheio"));
		// The binding message is framework text, so the test only checks that it names the field.
		mockMvc.perform(get("/teste/bind").param("numero", "abc")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.msgErro[0]").value(containsString("numero")));
	}

	@Test
	void missingRequestParameterAnswers400WithNoBody() throws Exception {
		// The empty body shows that this error type is not shaped into the msgErro JSON like the
		// others.
		mockMvc.perform(get("/teste/parametro-obrigatorio")).andExpect(status().isBadRequest())
				.andExpect(content().string(""));
	}

}
