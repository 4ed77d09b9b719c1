package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia 4's completion listener (the served 5.x has another API). */
public interface OnCompletionListener {
    void onCompletion();
}
