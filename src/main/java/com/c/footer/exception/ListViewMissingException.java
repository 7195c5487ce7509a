/*
 * Checked exception that FooterController.init throws when attach is given a null ListView.
 */
package com.c.footer.exception;

public class ListViewMissingException extends Exception {

}
