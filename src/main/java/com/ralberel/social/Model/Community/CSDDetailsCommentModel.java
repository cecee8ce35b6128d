/*
 * Declares an empty class with no fields or methods.
 */
package com.ralberel.social.Model.Community;

public class CSDDetailsCommentModel {
}
