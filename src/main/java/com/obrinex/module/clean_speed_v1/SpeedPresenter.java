/*
 * Reads and updates the robot's speed through the launcher's data connector, and reports each step
 * to one optional SpeedCallback listener. The constructor registers this presenter as the
 * launcher's data receiver, so pushed onSpeed messages reach receiveData. receiveData stores the
 * decoded Speed and signals a change. requestSpeed and setSpeed show loading first, send a
 * Gson-serialized ModuleObject wrapping an MQTTObject command, and map the connector's success or
 * error onto the listener. Set the listener before calling them, or no progress is reported.
 */
package com.obrinex.module.clean_speed_v1;

import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

public class SpeedPresenter implements DataChannel {

	/**
	 * Last speed decoded from a push or a getSpeed reply; null until one arrives.
	 */
	protected Speed speed;
	private ModuleLauncher launcher = ModuleLauncher.getInstance();
	private SpeedCallback listener;

	public SpeedPresenter() {
		launcher.setDataReceiver(this);
	}

	/**
	 * Only onSpeed is handled; any other protocol is ignored.
	 */
	@Override
	public void receiveData(String proto, String data) {
		Gson gson = new Gson();

		if (proto.equals(SpeedCommands.ON_SPEED)) {
			// Pushes that arrive before the robot reports ready are dropped, so speed keeps its
			// previous value.
			if (!isReady()) {
				return;
			}

			speed = gson.fromJson(data, Speed.class);

			if (listener != null) {
				listener.onSpeedChanged();
			}
		}
	}

	@Override
	public void sendRequest(String request, final ResultCallback resultCallback) {
        Dispatcher.dispatch(this, request, resultCallback);
	}

	private boolean isReady() {
		return RobotState2.getInstance().isReady();
	}

	public void requestSpeed() {
		if (listener != null) {
			listener.showLoading();
		}

		ModuleObject requestObject = new ModuleObject(new MQTTObject(SpeedCommands.GET_SPEED, ""));

		Gson gson = new Gson();
		String cmd = gson.toJson(requestObject);

		launcher.getDataConnector().request(cmd, new ResultCallback() {
			@Override
			public void onError(int error, String message) {
				if (SpeedPresenter.this.listener != null) {
					SpeedPresenter.this.listener.onError(message);
				}
			}

			@Override
			public void onSuccess(String speedString) {
				Gson gson = new Gson();
				// The stored speed is replaced before the listener receives its int value.
				SpeedPresenter.this.speed = gson.fromJson(speedString, Speed.class);

				if (SpeedPresenter.this.listener != null) {
					SpeedPresenter.this.listener.onSpeedLoaded(speed.getSpeed());
				}
			}
		});
	}

	public void setSpeed(int speed) {
		if (listener != null) {
			listener.showLoading();
		}

		Speed speedBean = new Speed(speed);
		ModuleObject updateObject = new ModuleObject(new MQTTObject(SpeedCommands.SET_SPEED, speedBean));
		Gson gson = new Gson();
		launcher.getDataConnector().request(gson.toJson(updateObject), new ResultCallback() {

			@Override
			public void onError(int code, String message) {
				if (listener != null) {
					listener.onSetFailed();
				}
			}

			@Override
			public void onSuccess(String responseString) {
				if (listener != null) {
					listener.onSpeedChanged();
				}
			}
		});
	}

	public void setListener(SpeedCallback listener) {
		this.listener = listener;
	}
}
