// Stand-in for the Play Core library's task listener, which no registry serves.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
