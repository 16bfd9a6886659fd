package com.sy.bra.entity;

import com.sy.bra.enums.FragmentTag;

/**
 * Event from a fragment to its activity. All fields are set once in the constructor. object is
 * untyped, so receivers must cast it.
 */
public class FragmentToActivityEvent {

	private final FragmentTag fragmentTag;// fragment类型
	private final Object object;
	private boolean isBack = false; // 是否是返回操作
	private String className;

	public FragmentToActivityEvent(String className, FragmentTag fragmentTag, Object object, boolean isBack) {
		this.fragmentTag = fragmentTag;
		this.object = object;
		this.className = className;
		this.isBack = isBack;
	}

	/**
	 * get the className.
	 * 
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * get the fragmentTag.
	 * 
	 * @return the fragmentTag
	 */
	public FragmentTag getFragmentTag() {
		return fragmentTag;
	}

	/**
	 * get the object.
	 * 
	 * @return the object
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * get the isBack.
	 * 
	 * @return the isBack
	 */
	public boolean isBack() {
		return isBack;
	}

}
