package com.android.vellavio.home.bean;

import java.io.Serializable;

/**
 * A child column (a tab). Lists of it are stored as JSON and compared after separate parses, so
 * two beans with the same columnID are equal.
 */
public class ColumnsBean implements Serializable {

    private int columnID;
    private String columnName;

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColumnsBean)) {
            return false;
        }
        return columnID == ((ColumnsBean) o).columnID;
    }

    @Override
    public int hashCode() {
        return columnID;
    }
}
