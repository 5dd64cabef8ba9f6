#!/bin/sh
# Test network for the station stand-in (run as root, needs iproute2). The configurator binds
# UDP port 64000 itself, so the station gets a network namespace of its own: cfg-pc
# (10.64.0.1/24, default route over the veth, so that 255.255.255.255 reaches the station and
# nothing leaves this machine) and cfg-station (10.64.0.2/24), joined by a veth pair and made
# anew on each run. Then stubs/Station.java runs in cfg-station with the MAC address given.
# Usage, from the repository root after "mvn package": stubs/lan.sh 00:01:02:03:04:05
set -e
[ $# -eq 1 ] || { echo "use $0 xx:xx:xx:xx:xx:xx" >&2; exit 1; }
cd "$(dirname "$0")/.."
for ns in cfg-pc cfg-station; do
	ip netns del $ns 2>/dev/null || true
	ip netns add $ns
	ip -n $ns link set lo up
done
ip link add cfg-pc0 netns cfg-pc type veth peer name cfg-station0 netns cfg-station
ip -n cfg-pc addr add 10.64.0.1/24 dev cfg-pc0
ip -n cfg-pc link set cfg-pc0 up
ip -n cfg-pc route add default dev cfg-pc0
ip -n cfg-station addr add 10.64.0.2/24 dev cfg-station0
ip -n cfg-station link set cfg-station0 up
exec ip netns exec cfg-station java -cp target/classes stubs/Station.java "$1"
