/*
 * Immutable holder for a category list's code, title, two string parameters and an int count, with
 * value equality over all five fields. equals, hashCode and toString each read the same five
 * fields, so a field added to one must be added to all three.
 */
package app.pdv;

import kotlin.jvm.internal.Intrinsics;

public final class PdvListCategoryParams {
    private final String code;
    private final String titleList;
    private final String param01;
    private final String param02;
    private final int nPdv;

    public PdvListCategoryParams(String code, String titleList, String param01, String param02, int nPdv) {
        this.code = code;
        this.titleList = titleList;
        this.param01 = param01;
        this.param02 = param02;
        this.nPdv = nPdv;
    }

    public final String getCode() {
        return code;
    }

    public final int getNPdv() {
        return nPdv;
    }

    public final String getParam01() {
        return param01;
    }

    public final String getParam02() {
        return param02;
    }

    public final String getTitleList() {
        return titleList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PdvListCategoryParams)) {
            return false;
        }
        PdvListCategoryParams other = (PdvListCategoryParams) o;
        // Intrinsics.areEqual counts two nulls as equal and never calls equals on a null field.
        if (!Intrinsics.areEqual(code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleList, other.titleList)) {
            return false;
        }
        if (!Intrinsics.areEqual(param01, other.param01)) {
            return false;
        }
        if (!Intrinsics.areEqual(param02, other.param02)) {
            return false;
        }
        return nPdv == other.nPdv;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 in wrapping int arithmetic. Integer.hashCode(nPdv) is nPdv
        // itself, so two objects that differ only in nPdv, 1 versus 2, hash exactly one apart.
        // Every string field must be non-null here.
        return (((code.hashCode() * 31 + titleList.hashCode()) * 31 + param01.hashCode()) * 31
                + param02.hashCode()) * 31 + Integer.hashCode(nPdv);
    }

    @Override
    public String toString() {
        return "PdvListCategoryParams(code=" + code + ", titleList=" + titleList + ", param01=" + param01
                + ", param02=" + param02 + ", nPdv=" + nPdv + ")";
    }
}
