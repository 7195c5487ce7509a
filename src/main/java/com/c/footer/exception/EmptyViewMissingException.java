/*
 * Checked exception that FooterController.showEmpty throws when no empty view has been set.
 */
package com.c.footer.exception;

public class EmptyViewMissingException extends Exception {

}
