/*
 * Command run when a menu entry is chosen, given that click's MenuActionContext.
 */
package com.drarino.mobile.adapters.menuactions;

public interface FbAnimMenuAction {
	public void execute(MenuActionContext menuContext);
}
