/*
 * Holds the current Block and exchanges it with the device side through the shared
 * ModuleLauncher's data connector, reporting to one DndCallback. fetchBlock asks for the whole
 * block. The setEnable and time-range methods send a partial Block with the setBlock command; on
 * success they merge the sent fields into the held block, notify the listener, then cache the
 * merged block with a save_cache request. Pushed data with the onBlock or getBlock key replaces
 * the block entirely. With no listener attached, the block is still updated but nobody is told.
 */
package com.obrinex.module.dndmode_v1;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

public class DndPresenter implements DataChannel {
    /**
     * Null until the first fetch or push; a successful time-range save creates it if needed.
     */
    protected Block block;
    private DndCallback listener;
    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    public DndPresenter() {
        // Registers this presenter with the launcher singleton so that pushed data reaches
        // receiveData.
        this.launcher.setDataReceiver(this);
    }

    private void saveBlock(Block block) {
        if (block == null) {
            return;
        }
        // Caches the whole merged block under CALCED_block; the result of this request is ignored.
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new ModuleDataObject("save_cache", BlockCommands.calcedBlockKey, block))), new ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    public Block getBlock() {
        return this.block;
    }

    public void fetchBlock() {
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.getBlockCommand, ""))), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply body replaces the block as a whole.
                DndPresenter.this.block = new Gson().fromJson(result, Block.class);
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockLoaded();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockLoadFailed();
                }
            }
        });
    }

    public void setEnable(boolean enable) {
        final Block block = new Block();
        // Only enable is set, and Gson skips null fields by default, so the request carries no
        // times.
        block.setEnable(enable ? 1 : 0);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Merges only the enable value; start and end stay as last loaded.
                DndPresenter.this.block.setEnable(block.getEnable());
                if (DndPresenter.this.listener != null) {
                    // The listener hears of success before the cache request goes out.
                    DndPresenter.this.listener.onBlockSaved(true, true);
                }
                DndPresenter.this.saveBlock(DndPresenter.this.block);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(false, true);
                }
            }
        });
    }

    public void setTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        final Block block = new Block();
        // Numbers are joined without padding: 22, 0, 7, 30 becomes "22:0" and "7:30".
        block.setStart(startHour + ":" + startMinute);
        block.setEnd(endHour + ":" + endMinute);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A time change can succeed before any block has loaded, so one is created to hold
                // the times.
                if (DndPresenter.this.block == null) {
                    DndPresenter.this.block = new Block();
                }
                DndPresenter.this.block.setStart(block.getStart());
                DndPresenter.this.block.setEnd(block.getEnd());
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(true, false);
                }
                DndPresenter.this.saveBlock(DndPresenter.this.block);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(false, false);
                }
            }
        });
    }

    public void setTimeRangeText(String startText, String endText) {
        final Block block = new Block();
        // The strings are sent as given; the activity passes them zero-padded.
        block.setStart(startText);
        block.setEnd(endText);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (DndPresenter.this.block == null) {
                    DndPresenter.this.block = new Block();
                }
                DndPresenter.this.block.setStart(block.getStart());
                DndPresenter.this.block.setEnd(block.getEnd());
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(true, false);
                }
                DndPresenter.this.saveBlock(DndPresenter.this.block);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(false, false);
                }
            }
        });
    }

    public void setListener(DndCallback dndCallback) {
        this.listener = dndCallback;
    }

    @Override
    public void receiveData(String key, String data) {
        // Both the push event key and the getBlock key replace the block and report it as loaded.
        if (BlockCommands.onBlockEvent.equals(key) || BlockCommands.getBlockCommand.equals(key)) {
            this.block = new Gson().fromJson(data, Block.class);
            if (this.listener != null) {
                this.listener.onBlockLoaded();
            }
        }
    }

    @Override
    public void sendRequest(String data, ResultCallback resultCallback) {
        // Outgoing requests are handed to Dispatcher, with this presenter as the channel.
        Dispatcher.dispatch(this, data, resultCallback);
    }
}
