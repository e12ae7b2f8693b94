/*
 * Holds one top-level menu entry: its label, its icon, the action run when it is chosen, optional
 * child labels, and flags for a down arrow and a message count. The three constructors differ only
 * in which flags they accept, and any flag left out defaults to false.
 */
package com.drarino.mobile.adapters;

import android.graphics.Bitmap;

import com.drarino.mobile.adapters.menuactions.FbAnimMenuAction;

import java.util.ArrayList;

public class GroupData {
	private String label;
	private ArrayList<String> children;
	private Bitmap icon;
	private FbAnimMenuAction action;
	private boolean downArrow;
	private boolean messageCount;
	
	
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action) {
		this.label = label;
		this.icon = icon;
		this.downArrow = false;
		this.messageCount=false;
		this.action = action;
	}
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action,boolean downArrow) {
		this.label = label;
		this.icon = icon;
		this.downArrow = downArrow;
		this.messageCount=false;
		this.action = action;
	}
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action,boolean downArrow,boolean messageCount) {
		this.label = label;
		this.icon = icon;
		this.downArrow = downArrow;
		this.messageCount=messageCount;
		this.action = action;
	}
	
	
	/**
	 * The child list is created on the first add, so an entry without children keeps it null until
	 * then.
	 */
	public void addChildLabel(String label) {
		if (children == null)
			children = new ArrayList<String>();

		children.add(label);
	}

	public String getLabel() {
		return label;
	}
	
	/**
	 * Never returns null, because an empty list is created and kept when no child exists. Callers
	 * receive the live list, so changing it changes this entry.
	 */
	public ArrayList<String> getChildrenLabels() { 
		if (children == null)
			children = new ArrayList<String>();

		return children; 
	}
	public Bitmap getIcon(){
		return icon;
	}
	
	public FbAnimMenuAction getAction(){
		return action;
	}
		
	public boolean hasDownArrow(){
		return downArrow;
	}
	public boolean hasMessageCount(){
		return messageCount;
	}
}
