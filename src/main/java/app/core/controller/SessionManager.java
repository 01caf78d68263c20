package app.core.controller;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;

/**
 * The signed-in user and client; both null while nobody is signed in.
 */
public class SessionManager {

	@Nullable
	private Integer clientId;
	@Nullable
	private User currentUser;

	@Nullable
	public Integer getClientId() {
		return clientId;
	}

	@Nullable
	public User getCurrentUser() {
		return currentUser;
	}

	/**
	 * Called by sign-in and sign-out.
	 */
	public void setSession(@Nullable Integer clientId, @Nullable User currentUser) {
		// Both change together in one call; a client id may be set while the user stays null.
		this.clientId = clientId;
		this.currentUser = currentUser;
	}
}
