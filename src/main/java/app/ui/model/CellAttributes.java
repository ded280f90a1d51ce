package app.ui.model;

/**
 * The settings of a table style as the table style gallery applies them.
 */
public class CellAttributes {
    private int a7 = -1;
    private int aA = -1;
    private int aC = -1;
    private int aE = -1;
    private int aG = -1;
    private int aI = -1;
    private int aK = -1;
    private int aM = -1;
    private int aO = -1;
    private int aQ = -1;
    private int aS = -1;
    private int aU = -1;
    private int aW = -1;
    private int aY = -1;
    private int ab = -1;
    private int ay = -1;
    private int b0 = -1;
    private int b2 = -1;
    private int b4 = -1;
    private int b6 = -1;
    private int b8 = -1;
    private int bB = -1;
    private int bD = -1;
    private int bF = -1;
    private int bH = -1;
    private int bJ = -1;
    private int bL = -1;
    private int bN = -1;
    private int bP = -1;
    private int bR = -1;
    private int bT = -1;
    private int bV = -1;
    private int bX = -1;
    private int bZ = -1;
    private int bb = -1;
    private int bd = -1;
    private int bf = -1;
    private int bh = -1;
    private int bj = -1;
    private int bl = -1;
    private int bn = -1;
    private int bp = -1;
    private int br = -1;
    private int bt = -1;
    private int bv = -1;
    private int bx = -1;
    private int bz = -1;
    private int c1 = -1;
    private int c3 = -1;
    private int c9 = -1;
    private int cb = -1;
    private int cd = -1;
    private int cf = -1;
    private int ch = -1;
    private int cj = -1;
    private int cl = -1;
    private int cn = -1;
    private int cp = -1;
    private int cr = -1;
    private int cu = -1;
    private int cv = -1;
    private int d = -1;

    public int a7() {
        return a7;
    }

    public int aA() {
        return aA;
    }

    public int aC() {
        return aC;
    }

    public int aE() {
        return aE;
    }

    public int aG() {
        return aG;
    }

    public int aI() {
        return aI;
    }

    public int aK() {
        return aK;
    }

    public int aM() {
        return aM;
    }

    public int aO() {
        return aO;
    }

    public int aQ() {
        return aQ;
    }

    public int aS() {
        return aS;
    }

    public int aU() {
        return aU;
    }

    public int aW() {
        return aW;
    }

    public int aY() {
        return aY;
    }

    public int ab() {
        return ab;
    }

    public int ay() {
        return ay;
    }

    public int b0() {
        return b0;
    }

    public int b2() {
        return b2;
    }

    public int b4() {
        return b4;
    }

    public int b6() {
        return b6;
    }

    public int b8() {
        return b8;
    }

    public int bB() {
        return bB;
    }

    public int bD() {
        return bD;
    }

    public int bF() {
        return bF;
    }

    public int bH() {
        return bH;
    }

    public int bJ() {
        return bJ;
    }

    public int bL() {
        return bL;
    }

    public int bN() {
        return bN;
    }

    public int bP() {
        return bP;
    }

    public int bR() {
        return bR;
    }

    public int bT() {
        return bT;
    }

    public int bV() {
        return bV;
    }

    public int bX() {
        return bX;
    }

    public int bZ() {
        return bZ;
    }

    public int bb() {
        return bb;
    }

    public int bd() {
        return bd;
    }

    public int bf() {
        return bf;
    }

    public int bh() {
        return bh;
    }

    public int bj() {
        return bj;
    }

    public int bl() {
        return bl;
    }

    public int bn() {
        return bn;
    }

    public int bp() {
        return bp;
    }

    public int br() {
        return br;
    }

    public int bt() {
        return bt;
    }

    public int bv() {
        return bv;
    }

    public int bx() {
        return bx;
    }

    public int bz() {
        return bz;
    }

    public int c1() {
        return c1;
    }

    public int c3() {
        return c3;
    }

    public int c9() {
        return c9;
    }

    public int cb() {
        return cb;
    }

    public int cd() {
        return cd;
    }

    public int cf() {
        return cf;
    }

    public int ch() {
        return ch;
    }

    public int cj() {
        return cj;
    }

    public int cl() {
        return cl;
    }

    public int cn() {
        return cn;
    }

    public int cp() {
        return cp;
    }

    public int cr() {
        return cr;
    }

    public int cu() {
        return cu;
    }

    public int cv() {
        return cv;
    }

    public int d() {
        return d;
    }

}
