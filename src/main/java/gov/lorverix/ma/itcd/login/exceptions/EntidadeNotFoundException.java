/*
 * Signals that a looked-up record is absent, carrying a message key plus the arguments that fill
 * its placeholders.
 */
package gov.lorverix.ma.itcd.login.exceptions;

public class EntidadeNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 4127836651309826452L;

	/**
	 * Empty array, not null, when the constructor receives no extra arguments.
	 */
	private Object[] args;

	/**
	 * The key is both the exception message and the MessageSource code. The handler answers 400
	 * with the resolved text.
	 */
	public EntidadeNotFoundException(String key, Object... args) {
		super(key);
		this.args = args;
	}

	public Object[] getArgs() {
		return args;
	}
}
