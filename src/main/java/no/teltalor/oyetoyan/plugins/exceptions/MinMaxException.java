/*
 * Checked exception whose constructors pass a message, a cause, or both straight to Exception, so
 * callers must catch or declare it.
 */
package no.teltalor.oyetoyan.plugins.exceptions;

public final class MinMaxException extends Exception {
	/**
	 * Generated serialVersionUID
	 */
	private static final long serialVersionUID = 121592446484388948L;

	public MinMaxException(String message){
		super(message);
	}
	
	public MinMaxException(Throwable cause) {
		super(cause);
	}
	
	public MinMaxException(String message, Throwable cause){
		super(message, cause);
	}
	
	/**
	 * With false flags, suppressed exceptions are dropped and no stack trace is recorded.
	 */
	public MinMaxException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace){
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
