/*
 * Holds sixteen fields, all typed Object. The copying constructor takes every field except
 * sourceHolder from a HashSetHolderBuilder. It casts fourteen of them to HashSet and wrappedRef to
 * WrappedValue, so a builder value of another type throws ClassCastException. sourceHolder stays
 * null. The empty constructor leaves every field null.
 */
package unnamed;

import java.util.HashSet;

public final class HashSetHolder {
    public Object sourceHolder;
    public Object alphaSet;
    public Object betaSet;
    public Object deltaSet;
    public Object epsilonSet;
    public Object gammaSet;
    public Object zetaSet;
    public Object etaSet;
    public Object thetaSet;
    public Object iotaSet;
    public Object kappaSet;
    public Object lambdaSet;
    public Object muSet;
    public Object wrappedRef;
    public Object nuSet;
    public Object xiSet;

    /**
     * Only references are assigned, so this holder and the builder share the same set objects
     * afterwards.
     */
    public HashSetHolder(HashSetHolderBuilder copyData) {
        this.alphaSet = (HashSet) copyData.alphaSet;
        this.betaSet = (HashSet) copyData.betaSet;
        this.deltaSet = (HashSet) copyData.deltaSet;
        this.epsilonSet = (HashSet) copyData.epsilonSet;
        this.gammaSet = (HashSet) copyData.gammaSet;
        this.zetaSet = (HashSet) copyData.zetaSet;
        this.etaSet = (HashSet) copyData.etaSet;
        this.thetaSet = (HashSet) copyData.thetaSet;
        this.iotaSet = (HashSet) copyData.iotaSet;
        this.kappaSet = (HashSet) copyData.kappaSet;
        this.lambdaSet = (HashSet) copyData.lambdaSet;
        this.muSet = (HashSet) copyData.muSet;
        this.wrappedRef = (WrappedValue) copyData.wrappedRef;
        this.nuSet = (HashSet) copyData.nuSet;
        this.xiSet = (HashSet) copyData.xiSet;
    }

    public HashSetHolder() {
    }
}
