/*
 * Business-rule failure holding a message key and arguments; ExceptionHandlerITCD resolves them
 * into msgErro with status 400.
 */
package gov.lorverix.ma.itcd.login.exceptions;

public class NegocioException extends RuntimeException {

	private static final long serialVersionUID = 6359708942861228447L;

	private Object[] args;

	private String codigo;

	private String mensagem;

	public NegocioException(String key, Object... args) {
		super(key);
		this.codigo = key;
		this.mensagem = key;
		this.args = args;

	}

	/**
	 * This form leaves codigo, mensagem and args null, so only getMessage() carries the key.
	 */
	public NegocioException(String key, Throwable cause) {
		super(key, cause);
	}

	public Object[] getArgs() {
		return args;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getMensagem() {
		return mensagem;
	}
}
