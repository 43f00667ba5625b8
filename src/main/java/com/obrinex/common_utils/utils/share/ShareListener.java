package com.obrinex.common_utils.utils.share;

/**
 * Share result listener
 * Interface for handling share operation results
 */
public interface ShareListener {
    /**
     * Called when share operation starts
     * @param sharePlant Share platform being used
     */
    void onShareStart(SharePlantEnum sharePlant);
    
    /**
     * Called when share operation succeeds
     * @param sharePlant Share platform used
     */
    void onShareSuccess(SharePlantEnum sharePlant);
    
    /**
     * Called when share operation fails
     * @param sharePlant Share platform used
     */
    void onShareFailure(SharePlantEnum sharePlant);
    
    /**
     * Called when share operation is canceled by user
     * @param sharePlant Share platform used
     */
    void onShareCancel(SharePlantEnum sharePlant);
}
