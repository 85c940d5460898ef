/*
 * Holds the constants that name this app's account type, its display name and its one auth token
 * type with that token's label.
 */
package com.sytafen.go.auth;

public class AccountGeneral {

	/**
	 * Account type id
	 */
	public static final String ACCOUNT_TYPE = "com.sytafen.account";

	/**
	 * Account name
	 */
	public static final String ACCOUNT_NAME = "Canal Digital GO";

	/**
	 * Auth token types
	 */
	public static final String AUTHTOKEN_TYPE_FULL_ACCESS = "Full access";
	public static final String AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = "Full access to an Canal Digital account";
}
