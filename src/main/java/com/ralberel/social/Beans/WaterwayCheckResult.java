/*
 * Pairs one check item's content with its result text.
 */
package com.ralberel.social.Beans;

public class WaterwayCheckResult {
    public String content;
    public String result;
}
