/*
 * Toggles the tapped group in the menu's ExpandableListView, collapsing it if expanded and
 * otherwise expanding it, at the context's position.
 */
package com.drarino.mobile.adapters.menuactions;

public class ExpandCollapseAction implements FbAnimMenuAction {
	public ExpandCollapseAction()
	{
	}
	
	@Override
	public void execute(MenuActionContext contextData) {
		if (contextData.getParent().isGroupExpanded(contextData.getPosition()))
		{
			contextData.getParent().collapseGroup(contextData.getPosition());
		}
		else
			contextData.getParent().expandGroup(contextData.getPosition());
	}
}
