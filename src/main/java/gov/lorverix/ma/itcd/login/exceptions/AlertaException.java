/*
 * Unchecked exception carrying a message key and arguments; ExceptionHandlerITCD resolves the key
 * and answers 200 with the text in msgAlerta.
 */
package gov.lorverix.ma.itcd.login.exceptions;

public class AlertaException extends RuntimeException {

	private static final long serialVersionUID = -8980924936939158507L;

	private Object[] args;

	private String codigo;

	private String mensagem;

	public AlertaException(String key, Object... args) {
		super(key);
		this.codigo = key;
		this.mensagem = key;
		this.args = args;

	}

	/**
	 * This form leaves codigo, mensagem and args null; the key still travels as getMessage().
	 */
	public AlertaException(String key, Throwable cause) {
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
