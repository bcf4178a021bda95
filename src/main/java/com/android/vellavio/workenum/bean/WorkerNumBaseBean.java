package com.android.vellavio.workenum.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer of the media-account calls that return no data: subscribe, unsubscribe and comment.
 */
public class WorkerNumBaseBean extends BaseBean {
}
