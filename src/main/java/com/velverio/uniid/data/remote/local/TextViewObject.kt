package com.velverio.uniid.data.remote.local

/**
 * A text shown in a view and the name of its string resource, which refreshResource reads back
 * from the view's tag. An empty tag means nothing to show.
 */
data class TextViewObject(val tag: String?, val text: String?)
