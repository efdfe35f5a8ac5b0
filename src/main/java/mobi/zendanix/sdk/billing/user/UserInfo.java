/*
 * Holds the logged-in user's id, fixed at construction.
 */
package mobi.zendanix.sdk.billing.user;

/**
 * 登录用户信息
 */
public class UserInfo {

	private String id;

	public UserInfo(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
