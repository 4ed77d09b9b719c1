package org.litepal.crud;

/**
 * Stand-in for LitePal's LitePalSupport (library not served here): the base class of a row LitePal
 * saves. The app keeps its prompt histories (PromptAIHistory) in a JSON file and calls none of its
 * members.
 */
public class LitePalSupport {
}
