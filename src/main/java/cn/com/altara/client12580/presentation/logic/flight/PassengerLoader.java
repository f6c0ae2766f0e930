package cn.com.altara.client12580.presentation.logic.flight;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.model.Passenger;

import java.util.ArrayList;

/**
 * 常用乘机人(入住人)的读写:读完给 handler 发 MSG_LOADED,存完发 MSG_SAVED(obj 为存下的人)
 */
public class PassengerLoader {

	public static final int MSG_LOADED = 1;
	public static final int MSG_SAVED = 2;

	private final Context context;
	private final Handler handler;
	private final FlightDateUtils store = new FlightDateUtils();

	public PassengerLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public ArrayList<Passenger> getPassengers() {
		return store.loadPassengers(context);
	}

	public void loadPassengers() {
		handler.obtainMessage(MSG_LOADED, getPassengers()).sendToTarget();
	}

	public void addPassenger(Passenger passenger) {
		store.addPassenger(context, passenger);
		handler.obtainMessage(MSG_SAVED, passenger).sendToTarget();
	}

	public void updatePassenger(Passenger passenger) {
		store.updatePassenger(context, passenger, passenger.getId());
		handler.obtainMessage(MSG_SAVED, passenger).sendToTarget();
	}
}
