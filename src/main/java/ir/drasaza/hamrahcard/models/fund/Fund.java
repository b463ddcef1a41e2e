/*
 * Pairs a fund's ResFundMini with its ResNavInfo so both can be passed as one object. The
 * constructor stores both references as given without null checks, and each setter replaces one of
 * them without touching the other.
 */
package ir.drasaza.hamrahcard.models.fund;

import ir.drasaza.hamrahcard.models.response.ResFundMini;

public class Fund {
    private ResFundMini resFundMini;
    private ResNavInfo resNavInfo;

    public Fund(ResFundMini resFundMini, ResNavInfo resNavInfo) {
        this.resFundMini = resFundMini;
        this.resNavInfo = resNavInfo;
    }

    public ResFundMini getResFundMini() {
        return resFundMini;
    }

    public ResNavInfo getResNavInfo() {
        return resNavInfo;
    }

    public void setResFundMini(ResFundMini resFundMini) {
        this.resFundMini = resFundMini;
    }

    public void setResNavInfo(ResNavInfo resNavInfo) {
        this.resNavInfo = resNavInfo;
    }
}
