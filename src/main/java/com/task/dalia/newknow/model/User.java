package com.task.dalia.newknow.model;

/**
 * The user type of IBmobListener's sign-up callback.
 */
public class User {
}
