/*
 * Checked exception that carries only a message, which it passes to Exception.
 */
package com.quamerix.utils;

public class NoninvertibleTransformException extends Exception {
	
	private static final long serialVersionUID = 6137225240503990466L;

	public NoninvertibleTransformException(String message)
  {
    super(message);
  }
}
