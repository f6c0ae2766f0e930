package cn.com.altara.client12580.task;

import java.util.ArrayList;
import java.util.List;

import cn.com.altara.client12580.model.Seat;
import cn.com.altara.client12580.model.SeatInfo;
import cn.com.altara.client12580.model.SeatRowNameInfo;

/**
 * 选座数据: 由座位列表生成每个格子的 SeatInfo,处理点选并通过 SeatSelectListener 通知选座页.
 * 回调码: 3 已被预定, 4 不是座位, 5 超过可选数量, 6 选中, 7 取消选中.
 */
public class SeatManager {
	/** 格子状态: 0 不是座位, 1 可选, 2 已选, 3 已售 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_FREE = 1;
	public static final int STATUS_SELECTED = 2;
	public static final int STATUS_SOLD = 3;

	private final SeatSelectListener listener;
	private final List<SeatInfo> seatInfos = new ArrayList<SeatInfo>();
	private final List<SeatInfo> selectSeats = new ArrayList<SeatInfo>();
	private List<SeatRowNameInfo> rowNames = new ArrayList<SeatRowNameInfo>();
	private int maxSelect;
	private int columnMax;

	public SeatManager(SeatSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置座位(按行排列的矩形格子)、一次最多可选数量和每行的排名
	 */
	public void setData(List<Seat> seats, int maxSelect, List<SeatRowNameInfo> rowNames) {
		this.maxSelect = maxSelect;
		this.rowNames = rowNames;
		seatInfos.clear();
		selectSeats.clear();
		for (Seat seat : seats) {
			SeatInfo info = new SeatInfo();
			info.setSeatId(seat.getId());
			info.setRow(seat.getRow());
			info.setColumn(seat.getColumn());
			info.setType(seat.getType());
			info.setSeatName(seat.getName());
			info.setLoveCode(seat.getLoveCode());
			info.setCode(seat.getCode());
			if (seat.getId() == 0) {
				info.setStatus(STATUS_NONE);
			} else {
				info.setStatus(seat.isStatus() ? STATUS_FREE : STATUS_SOLD);
			}
			seatInfos.add(info);
		}
	}

	public void setColumnMax(int columnMax) {
		this.columnMax = columnMax;
	}

	public int getColumnMax() {
		return columnMax;
	}

	public int getRowCount() {
		return rowNames.size();
	}

	public List<SeatRowNameInfo> getRowNames() {
		return rowNames;
	}

	public List<SeatInfo> getSeatInfos() {
		return seatInfos;
	}

	public List<SeatInfo> getSelectSeats() {
		return selectSeats;
	}

	/** 第 row 排第 column 个格子,超出范围时为 null */
	public SeatInfo getSeatInfo(int row, int column) {
		if (row < 0 || column < 0 || column >= columnMax) {
			return null;
		}
		int index = row * columnMax + column;
		return index < seatInfos.size() ? seatInfos.get(index) : null;
	}

	public SeatInfo getSeatInfoById(int seatId) {
		for (SeatInfo info : seatInfos) {
			if (info.getSeatId() == seatId && seatId != 0) {
				return info;
			}
		}
		return null;
	}

	/** 情侣座中与 seatId 同一 loveCode 的另一个座位 */
	public SeatInfo getSeatInfoByLoveCode(String loveCode, int seatId) {
		if (loveCode == null || loveCode.length() == 0) {
			return null;
		}
		for (SeatInfo info : seatInfos) {
			if (info.getSeatId() != seatId && info.getSeatId() != 0 && loveCode.equals(info.getLoveCode())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 点选第 row 排第 column 个格子; 情侣座两个座位一起选中或取消
	 */
	public void clickSeat(int row, int column) {
		SeatInfo info = getSeatInfo(row, column);
		if (info == null || info.getStatus() == STATUS_NONE) {
			listener.onSelect(info, 4);
			return;
		}
		if (info.getStatus() == STATUS_SOLD) {
			listener.onSelect(info, 3);
			return;
		}
		SeatInfo partner = null;
		if (info.getType() == 5 || info.getType() == 6) {
			partner = getSeatInfoByLoveCode(info.getLoveCode(), info.getSeatId());
		}
		if (info.getStatus() == STATUS_SELECTED) {
			unselect(info);
			if (partner != null && partner.getStatus() == STATUS_SELECTED) {
				unselect(partner);
			}
			return;
		}
		int need = (partner != null && partner.getStatus() == STATUS_FREE) ? 2 : 1;
		if (selectSeats.size() + need > maxSelect) {
			listener.onSelect(info, 5);
			return;
		}
		select(info);
		if (need == 2) {
			select(partner);
		}
	}

	private void select(SeatInfo info) {
		info.setStatus(STATUS_SELECTED);
		selectSeats.add(info);
		listener.onSelect(info, 6);
	}

	private void unselect(SeatInfo info) {
		info.setStatus(STATUS_FREE);
		selectSeats.remove(info);
		listener.onSelect(info, 7);
	}

	/** 座位图被拖动或缩放时通知选座页(0: 显示缩略图) */
	public void moving(int type) {
		listener.isMoving(type);
	}
}
