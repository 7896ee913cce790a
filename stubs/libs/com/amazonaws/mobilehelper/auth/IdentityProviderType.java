/*
 * Stand-in for the AWS Mobile Helper's IdentityProviderType (com.amazonaws.mobilehelper), not
 * served by any registry. Only the type is used, as the return type of IdentityProvider; no
 * provider is implemented, so it lists no kinds.
 */
package com.amazonaws.mobilehelper.auth;

/**
 * The kind of an identity provider.
 */
public enum IdentityProviderType {
}
