package com.evmetix.book.config;

/**
 * Values shared by the screens.
 */
public class config {
    /**
     * The logged-in account. LoginActivity sets it; MainActivity's logout compares it with the
     * test account.
     */
    public static String user;
    /**
     * Code id of the rewarded video ad slot (a placeholder).
     */
    public static String mMediaId = "900000001";
}
