package com.quamerix.utils;

final class HashCode{
    /**
     * Each method forwards to this held instance and returns its result, not this object.
     */
    private final HashCode hashCode = new HashCode();
    @Override
    public final int hashCode()
    {
        return hashCode.hashCode();
    }
    public final HashCode append(int value){
        return hashCode.append(value);
    }
    public final HashCode append(long value){
        return hashCode.append(value);
    }
    public final HashCode append(float value){
        return hashCode.append(value);
    }
    public final HashCode append(double value){
        return hashCode.append(value);
    }
    public final HashCode append(boolean value){
    	return hashCode.append(value);
    }
    public final HashCode append(Object value){
        return hashCode.append(value);
    }
}
