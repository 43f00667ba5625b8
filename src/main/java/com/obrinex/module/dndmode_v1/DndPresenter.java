package com.obrinex.module.dndmode_v1;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

/**
 * Holds the last block loaded and sends commands. Replies and pushes go to the listener, which may
 * be null.
 */
public class DndPresenter implements DataChannel {
    protected Block block;
    private DndCallback listener;
    private ModuleLauncher launcher = ModuleLauncher.getInstance();

    public DndPresenter() {
        // Pushes then reach this presenter through receiveData.
        this.launcher.setDataReceiver(this);
    }

    /**
     * Writes the merged block to the cache key after each successful change. The result is
     * ignored.
     */
    private void saveBlock(Block block) {
        if (block == null) {
            return;
        }
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new ModuleDataObject("save_cache", BlockCommands.calcedBlockKey, block))), new ResultCallback() {
            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(String str) {
            }
        });
    }

    public Block getBlock() {
        return this.block;
    }

    public void fetchBlock() {
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.getBlockCommand, ""))), new ResultCallback() {
            @Override
            public void onSuccess(String str) {
                // Replaces the whole block. Fields missing from the reply become null.
                DndPresenter.this.block = (Block) new Gson().fromJson(str, Block.class);
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockLoaded();
                }
            }

            @Override
            public void onError(int i, String str) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockLoadFailed();
                }
            }
        });
    }

    public void setEnable(boolean z) {
        // Only enable is set. Gson leaves out null fields by default, so the request carries just
        // that field.
        final Block block = new Block();
        block.setEnable(z ? 1 : 0);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String str) {
                // Merges into the held block, so a block must already have loaded.
                DndPresenter.this.block.setEnable(block.getEnable());
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(true, true);
                }
                // The cache is written after the listener has been told.
                DndPresenter.this.saveBlock(DndPresenter.this.block);
            }

            @Override
            public void onError(int i, String str) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(false, true);
                }
            }
        });
    }

    public void setTimeRange(int i, int i2, int i3, int i4) {
        final Block block = new Block();
        // Not padded: 7, 5 becomes "7:5". A later refresh still reads it back as 7 and 5.
        block.setStart(i + ":" + i2);
        block.setEnd(i3 + ":" + i4);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String str) {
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
            public void onError(int i5, String str) {
                if (DndPresenter.this.listener != null) {
                    DndPresenter.this.listener.onBlockSaved(false, false);
                }
            }
        });
    }

    public void setTimeRangeText(String str, String str2) {
        // Keeps the caller's text as given, e.g. "07:05".
        final Block block = new Block();
        block.setStart(str);
        block.setEnd(str2);
        this.launcher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(BlockCommands.setBlockCommand, block))), new ResultCallback() {
            @Override
            public void onSuccess(String str3) {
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
            public void onError(int i, String str3) {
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
    public void receiveData(String str, String str2) {
        // Handles both pushes and get replies. Any other key is ignored. The whole block is
        // replaced.
        if (BlockCommands.onBlockEvent.equals(str) || BlockCommands.getBlockCommand.equals(str)) {
            this.block = (Block) new Gson().fromJson(str2, Block.class);
            if (this.listener != null) {
                this.listener.onBlockLoaded();
            }
        }
    }

    @Override
    public void sendRequest(String str, ResultCallback resultCallback) {
        // Requests go through Dispatcher with this presenter as the channel.
        Dispatcher.dispatch(this, str, resultCallback);
    }
}
