// Stand-in for Play in-app review's request token. The served review library answers with another
// kind of task than the code's, so the review classes stand in too.
package com.google.android.play.core.review;

public class ReviewInfo {
}
