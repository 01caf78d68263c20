/*
 * Public-field holder of a school's name and numeric id.
 */
package com.jalladex.studentlifemobileapi.resource;

public class School {
	public String name;
	public int id;
}
