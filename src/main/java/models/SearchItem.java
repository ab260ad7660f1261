package models;

/**
 * A stored search: the two stations and the train type flags U, R, INT, I and A.
 */
public class SearchItem {

    private String from;
    private String to;
    private boolean U, R, INT, I, A;

    public SearchItem(String from, String to, boolean U, boolean R, boolean INT, boolean I, boolean A) {
        this.from = from;
        this.to = to;
        this.U = U;
        this.R = R;
        this.INT = INT;
        this.I = I;
        this.A = A;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean getU() {
        return U;
    }

    public boolean getR() {
        return R;
    }

    public boolean getINT() {
        return INT;
    }

    public boolean getI() {
        return I;
    }

    public boolean getA() {
        return A;
    }
}
