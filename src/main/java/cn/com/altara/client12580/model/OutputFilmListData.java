package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputFilmListData extends OutBaseVo {

	private List<DatasEntity> datas;

	public List<DatasEntity> getDatas() {
		return datas;
	}

	public static class DatasEntity {

		private List<CinemaInfoListEntity> cinemaInfoList;
		private List<String> datelist;
		private List<RegionsEntity> regions;
		private String sysdate;

		public List<CinemaInfoListEntity> getCinemaInfoList() {
			return cinemaInfoList;
		}

		public List<String> getDatelist() {
			return datelist;
		}

		public List<RegionsEntity> getRegions() {
			return regions;
		}

		public String getSysdate() {
			return sysdate;
		}

		public static class CinemaInfoListEntity extends BaseRecyclerModel {

			private String addr;
			private Long cinemaId;
			private String cinemaName;
			private String distance;
			private boolean hasTicket;
			private String isCollection;
			private String isSeat;
			private String logo;
			private List<SchedulesEntity> schedules;
			private String ticketPrice;

			public String getAddr() {
				return addr;
			}

			public Long getCinemaId() {
				return cinemaId;
			}

			public String getCinemaName() {
				return cinemaName;
			}

			public String getDistance() {
				return distance;
			}

			public boolean getHasTicket() {
				return hasTicket;
			}

			public String getIsCollection() {
				return isCollection;
			}

			public String getIsSeat() {
				return isSeat;
			}

			public String getLogo() {
				return logo;
			}

			public List<SchedulesEntity> getSchedules() {
				return schedules;
			}

			public String getTicketPrice() {
				return ticketPrice;
			}

			public static class SchedulesEntity {

				private String agentListId;
				private Long cinemaId;
				private String cinemaName;
				private String filmName;
				private String hallName;
				private String lang;
				private String listDate;
				private String listTime;
				private String priceSale;
				private String type;

				public String getAgentListId() {
					return agentListId;
				}

				public Long getCinemaId() {
					return cinemaId;
				}

				public String getCinemaName() {
					return cinemaName;
				}

				public String getFilmName() {
					return filmName;
				}

				public String getHallName() {
					return hallName;
				}

				public String getLang() {
					return lang;
				}

				public String getListDate() {
					return listDate;
				}

				public String getListTime() {
					return listTime;
				}

				public String getPriceSale() {
					return priceSale;
				}

				public String getType() {
					return type;
				}
			}
		}

		public static class RegionsEntity {

			public boolean isSelect;
			private String parentRegion;
			private String regionCode;
			private int regionLevel;
			private String regionName;

			public String getParentRegion() {
				return parentRegion;
			}

			public String getRegionCode() {
				return regionCode;
			}

			public void setRegionCode(String regionCode) {
				this.regionCode = regionCode;
			}

			public int getRegionLevel() {
				return regionLevel;
			}

			public void setRegionLevel(int regionLevel) {
				this.regionLevel = regionLevel;
			}

			public String getRegionName() {
				return regionName;
			}

			public void setRegionName(String regionName) {
				this.regionName = regionName;
			}
		}
	}
}
