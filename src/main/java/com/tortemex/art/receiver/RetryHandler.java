package com.tortemex.art.receiver;

public class RetryHandler {
    private int setRetryAliasCount;
    private int deleteRetryAliasCount;
    private int retryTagCount;

    public void setSetRetryAliasCount(int setRetryAliasCount) {
        this.setRetryAliasCount = setRetryAliasCount;
    }

    public void setDeleteRetryAliasCount(int deleteRetryAliasCount) {
        this.deleteRetryAliasCount = deleteRetryAliasCount;
    }

    public void setRetryTagCount(int retryTagCount) {
        this.retryTagCount = retryTagCount;
    }

    public int getSetRetryAliasCount() {
        return setRetryAliasCount;
    }

    public int getDeleteRetryAliasCount() {
        return deleteRetryAliasCount;
    }

    public int getRetryTagCount() {
        return retryTagCount;
    }

    private static volatile RetryHandler retryHandler = null;
    public static RetryHandler getInstance(){
        if(retryHandler == null){
            synchronized(RetryHandler.class) {
                if(retryHandler == null)
                    retryHandler = new RetryHandler();
            }
        }
        return retryHandler;
    }
}
