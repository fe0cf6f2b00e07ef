package com.quamerix.utils;

final class HashCode{
    /**
     * The hash so far. Each append folds one value into it and returns this object, so calls chain.
     */
    private int hashCode = 17;
    @Override
    public final int hashCode()
    {
        return hashCode;
    }
    public final HashCode append(int value){
        hashCode = 37 * hashCode + value;
        return this;
    }
    public final HashCode append(long value){
        return append(Long.hashCode(value));
    }
    public final HashCode append(float value){
        return append(Float.hashCode(value));
    }
    public final HashCode append(double value){
        return append(Double.hashCode(value));
    }
    public final HashCode append(boolean value){
    	return append(Boolean.hashCode(value));
    }
    public final HashCode append(Object value){
        return append(value == null ? 0 : value.hashCode());
    }
}
