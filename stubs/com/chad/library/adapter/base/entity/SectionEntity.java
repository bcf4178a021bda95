// Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: an item that is either a section header row or a normal row.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public String header;
}
