/*
 * Public-field holder of a user's email and username.
 */
package com.jalladex.studentlifemobileapi.resource;

public class User {
	public String email;
	public String username;
}
