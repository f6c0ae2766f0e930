/*
 * A station entry whose identity is its key alone, so entries with equal keys collapse in
 * hash-based sets and maps.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class CoachStationDto extends BaseDto {
	public String key;

	@Override
	public boolean equals(Object o) {
		// Null keys match each other and hash to 0, which keeps equals and hashCode consistent.
		if (o == this) {
			return true;
		} else if (o instanceof CoachStationDto) {
			if (key == null) {
				return ((CoachStationDto) o).key == null;
			}
			return key.equals(((CoachStationDto) o).key);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}
}
